/*
 * Unchecked exception for a symbol that could not be resolved; toString shows its context, name
 * and cause.
 */
package com.github.javaparser.resolution;

public class UnsolvedSymbolException extends RuntimeException {
	    
    private Throwable cause;
	
	private String context;
	
	private String name;

	@Override
	public String toString(){
		return "UnsolvedSymbolException{" +
				"context='" + context + "'" +
				", name='" + name + "'" +
				", cause='" + cause + "'}";
	}
}
