/*
 * Base message type whose fields are set directly by whoever builds it.
 */
package com.ixvevex.remittance.models;

/**
 * One chat message: the sender's user id (0 for the server's replies) and the text.
 */
public class Chats {
    public int userId;
    public String message;
}
