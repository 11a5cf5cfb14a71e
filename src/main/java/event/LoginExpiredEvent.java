package event;

/**
 * Posted on the bus when the login expires, the user signs out, member info loads or a result is
 * saved; the Home and Record tabs refresh their lists on it.
 */
public class LoginExpiredEvent {
}
