package com.microsoft.windowsazure.a;

public class o extends Exception{
	o() {
		super("Registration is gone");
	}
}
