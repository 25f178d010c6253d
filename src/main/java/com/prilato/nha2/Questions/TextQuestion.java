/*
 * Adds no members; only its class sets it apart from BaseQuestion.
 */
package com.prilato.nha2.Questions;

public class TextQuestion extends BaseQuestion {
}
