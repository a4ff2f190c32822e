// Stand-in for the Crashlytics encoder of User.
package report;

import encoders.ObjectEncoder;

public final class UserEncoder implements ObjectEncoder<User> {
    public static final UserEncoder INSTANCE = new UserEncoder();
}
