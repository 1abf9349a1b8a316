/*
 * Group message type; ChatAdapter puts userName before the text when it is set.
 */
package com.ixvevex.remittance.models;

/**
 * One group chat message, which also carries the sender's name.
 */
public class GroupChat extends Chats {
    public String userName;
}
