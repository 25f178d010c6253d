/*
 * Declares an empty class with no fields or methods.
 */
package com.prilato.nha2.Utilties;

public class SectionData {
}
