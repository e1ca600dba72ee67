// Part of the stand-in for the app's server (see AppServer): a request the server refuses, with
// the error code and message it answers.
package com.garrilix.server;

final class ApiException extends RuntimeException {
    final int code;

    ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
