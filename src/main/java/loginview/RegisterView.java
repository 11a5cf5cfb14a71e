package loginview;

/** The register screen as RegisterPresenter reports to it. */
public interface RegisterView {

    /** The server created the account. */
    void onRegisterSuccess();
}
