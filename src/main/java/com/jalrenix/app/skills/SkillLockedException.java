package com.jalrenix.app.skills;

/**
 * A locked skill was started or its variables were used.
 */
public class SkillLockedException extends RuntimeException {
    public SkillLockedException(String message) {
        super(message);
    }

    public SkillLockedException(String message, Throwable cause) {
        super(message, cause);
    }

    public SkillLockedException(Throwable cause) {
        super(cause);
    }
}
