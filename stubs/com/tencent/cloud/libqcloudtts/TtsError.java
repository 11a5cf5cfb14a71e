/*
 * Stand-in for com.tencent.cloud.libqcloudtts.TtsError of Tencent Cloud's text-to-speech SDK: why a
 * synthesis failed, either a throwable (the local work failed) or the service's error code and message.
 */
package com.tencent.cloud.libqcloudtts;

public class TtsError {
    private final Throwable throwable;
    private final ServiceError serviceError;

    /** The service refused the request. */
    public static class ServiceError {
        private final String code;
        private final String message;

        public ServiceError(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public TtsError(Throwable throwable) {
        this.throwable = throwable;
        this.serviceError = null;
    }

    public TtsError(String code, String message) {
        this.throwable = null;
        this.serviceError = new ServiceError(code, message);
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public ServiceError getServiceError() {
        return serviceError;
    }

    @Override
    public String toString() {
        return throwable != null ? "TtsError{" + throwable + "}"
                : "TtsError{" + serviceError.getCode() + ": " + serviceError.getMessage() + "}";
    }
}
