/*
 * FloatingPointTest, started as its main, prints 50 timed rounds of each kind and both
 * averages.
 */
package com.renleza.sdllaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class FloatingPointTestTest {

	@Test
	public void printsEachRoundAndTheAverages() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Output goes to a buffer while main runs, and the finally puts the console back even when
		// main throws, so later tests print normally.
		System.setOut(new PrintStream(out));
		try {
			FloatingPointTest.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		String printed = out.toString();
		// Split gives one piece more than there are matches when text follows the last match, as
		// the averages do; hence the minus one.
		assertEquals(50, printed.split("Total float time: \\d+").length - 1);
		assertEquals(50, printed.split("Total int time: \\d+").length - 1);
		// (?s) lets .* cross line breaks; the float average must come before the int average, and
		// only whitespace may follow the last number.
		assertTrue(printed.matches("(?s).*Average on float: \\d+.*Average on int: \\d+\\s*"));
	}
}
