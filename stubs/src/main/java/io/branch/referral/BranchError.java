package io.branch.referral;

/**
 * Stand-in for Branch's session error (see Branch): only its message.
 */
public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
