/*
 * Carries a Validation value naming which input check an error concerns; the class is not a
 * Throwable, so it cannot be thrown.
 */
package com.prinoria.driver.utils;

public class ValidationExceptions {
    Validation validation;

    public ValidationExceptions(Validation validation) {
        this.validation = validation;
    }

    public enum Validation {
        EMAIL,
        PASS,
        PHONE,
        CPF,
        NEWPASS,
        CONFIRMPASS,
        REENTERPASS,
        NOTRIMDEFAULT,
        DEFAULT,
        REFERENCE_EMAIL,
        REFERENCE_PHONE, cbValidation, PIN, SIGNUP_EMAIL, OLDPASS
    }
}
