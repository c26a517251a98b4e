/*
 * Checked exception whose message is fixed, constructible only inside its package.
 */
package com.microsoft.windowsazure.messaging;

public class RegistrationGoneException extends Exception{
	RegistrationGoneException() {
		super("Registration is gone");
	}
}
