/*
 * Carries one final title string, fixed at construction.
 */
package com.drarinex.drarinex.data.net.requests;

public class RenameEventRequest {

    final String title;

    public RenameEventRequest(String title)
    {
        this.title = title;
    }
}
