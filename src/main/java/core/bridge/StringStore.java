/*
 * Minimal contract for an object that stores and returns one string value.
 */
package core.bridge;

interface StringStore{

	void setValue(String text);
	
	String getValue();
}
