package event;

/** Posted on the bus when the server says the login has expired or the user signs out. */
public class LoginExpiredEvent {
}
