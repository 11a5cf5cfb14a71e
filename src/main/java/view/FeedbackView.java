package view;

/** The feedback screen as FeedbackPresenter reports to it. */
public interface FeedbackView {

    /** The server accepted the feedback. */
    void onSubmitSuccess();
}
