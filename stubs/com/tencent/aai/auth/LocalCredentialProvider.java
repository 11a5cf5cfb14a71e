/*
 * Stand-in for com.tencent.aai.auth.LocalCredentialProvider of Tencent Cloud's real-time speech
 * recognition SDK (a cloud service that cannot be had here): it holds the secret key the client signs with.
 */
package com.tencent.aai.auth;

public class LocalCredentialProvider {
    private final String secretKey;

    public LocalCredentialProvider(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
