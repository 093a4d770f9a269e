/*
 * Server reply to a send-token request, carrying only its error code.
 */
package com.cytenex.baomoi24h.model;

public class SendTokenResult {

    public String errorCode;
}
