/*
 * Holds a validity flag, starting false, and the error messages of one check.
 */
package com.sylara.app.rocky;

import java.util.ArrayList;
import java.util.List;

public class ValidationResult {

    public boolean isValid = false;
    public final List<String> messages = new ArrayList<>();

    public ValidationResult(){

    }

    public String getFirstMessage(){
        // Throws IndexOutOfBoundsException when no message was added, as for a passing email
        // check.
        return messages.get(0);
    }

    public void addMessage(String message){
        messages.add(message);
    }
}
