package view;

/** The settings screen as AccountPresenter reports to it. */
public interface AccountView {

    /** The server ended the session. */
    void onLogoutSuccess();

    /** The server deleted the account. */
    void onCancelAccountSuccess();
}
