/*
 * Stores the constructor's Title argument as the final title field.
 */
package com.drarinex.data.net.cammyapi.requests;

public class RenameEventRequest {
    final String title;

    public RenameEventRequest(String Title) {
        this.title = Title;
    }
}
