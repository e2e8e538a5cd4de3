/*
 * Unchecked exception with no fields and only the implicit default constructor.
 */
package com.github.javaparser.symbolsolver.logic;

public class ConfilictingGenericTypesException extends RuntimeException {

}
