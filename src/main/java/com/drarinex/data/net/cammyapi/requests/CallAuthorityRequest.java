package com.drarinex.data.net.cammyapi.requests;

/**
 * Request for Calling Authorities
 */
public class CallAuthorityRequest {
}
