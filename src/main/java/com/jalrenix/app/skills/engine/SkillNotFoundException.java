package com.jalrenix.app.skills.engine;

/**
 * The backend named a skill or state this device does not have.
 */
public class SkillNotFoundException extends Exception {
    public SkillNotFoundException(String message) {
        super(message);
    }
}
