package callback;

/** The outcome of one payment, delivered on the main thread. */
public interface PayCallback {

    /** The payment went through; msg is the payment SDK's message. */
    void onSuccess(String msg);

    /** The payment did not go through: the SDK's status code and its message. */
    void onFailure(String resultStatus, String msg);
}
