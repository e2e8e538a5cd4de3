/*
 * Deprecated unchecked exception for an unresolved symbol; toString shows its context and name in
 * quotes and its type solver without quotes.
 */
package com.github.javaparser.symbolsolver.javaparsermodel;

import com.github.javaparser.symbolsolver.model.resolution.TypeSolver;

@Deprecated
public class UnsolvedSymbolException extends RuntimeException {

	private TypeSolver typeSolver;
	
	private String context;
	
	private String name;

	@Override
	public String toString(){
		return "UnsolvedSymbolException{" +
				"context='" + context + "'" +
				", name='" + name + "'" +
				", typeSolver=" + typeSolver +
				'}';
	}
}
