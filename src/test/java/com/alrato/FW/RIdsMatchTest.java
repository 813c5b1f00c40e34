/*
 * Checks every int resource in aapt's R.txt against the value in the committed R.java, found by a
 * regex inside that type's class. The final count check makes the test fail if R.txt yields 400 or
 * fewer entries.
 */
package com.alrato.FW;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Every resource that res/ defines gets the id the committed R.java gives it. */
public class RIdsMatchTest {
	@Test
	public void aaptSymbolsMatchCommittedR() throws Exception {
		String r = new String(Files.readAllBytes(Paths.get("src/main/java/com/alrato/FW/R.java")), "UTF-8");
		int checked = 0;
		for (String line : Files.readAllLines(Paths.get("target/aapt/R.txt"))) {
			String[] f = line.split(" ");
			// Only lines of the form "int type name value" are compared, and styleable entries are
			// skipped.
			if (!f[0].equals("int") || f[1].equals("styleable")) {
				continue;
			}
			// [^}]* keeps the match inside the named class body, up to its first closing brace.
			Matcher m = Pattern.compile("class " + f[1] + " \\{[^}]*int " + f[2] + " = (\\d+);").matcher(r);
			assertEquals(line, true, m.find());
			// Integer.decode reads the hexadecimal form used in R.txt, while parseInt reads the
			// decimal value found in R.java.
			assertEquals(line, Integer.decode(f[3]).intValue(), Integer.parseInt(m.group(1)));
			checked++;
		}
		assertEquals(true, checked > 400);
	}
}
