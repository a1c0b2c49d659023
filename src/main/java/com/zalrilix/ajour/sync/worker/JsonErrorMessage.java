/*
 * Gson target for server error bodies; its package-private fields are read by JsonCall.
 */
package com.zalrilix.ajour.sync.worker;

public class JsonErrorMessage {
    String Message;
    String ExceptionMessage;
    String ExceptionType;
    String StackTrace;
}
