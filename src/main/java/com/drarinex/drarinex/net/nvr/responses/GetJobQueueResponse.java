/*
 * Holds a current job and a list of queued jobs.
 */
package com.drarinex.drarinex.net.nvr.responses;

import java.util.List;

public class GetJobQueueResponse {
    public Job current;
    public List<Job> queue;
}
