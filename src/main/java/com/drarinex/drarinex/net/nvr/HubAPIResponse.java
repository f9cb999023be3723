/*
 * A generic envelope: a meta block describing an error (type, code, message, detail, related job
 * id) alongside a typed response payload.
 */
package com.drarinex.drarinex.net.nvr;

public class HubAPIResponse<T> {
  public Meta meta;
  public T response;

  public static class Meta {
    public String errorType;
    public ErrorInfo errorInfo;
    public String errorDetail;
  }

  public static class ErrorInfo {
    public String code;
    public String message;
    public Info info;
  }

  public static class Info {
    public String jobId;
  }
}
