/*
 * Drives Generator to write out.txt from Person registers and literal lines, then reads the file
 * back and compares whole lines. newGenerator sends temporary files to a fresh subfolder and
 * output to the folder root, which is where lines() reads from. The tests cover the fixed-width
 * layout, delimited output, the line-count placeholder and registers held aside as temporaries.
 */
package novelty.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import novelty.function.DateTimeUtil;
import novelty.text.annotation.enumerated.EnumTypeGeneration;
import novelty.text.event.StringListener;
import novelty.text.event.StringObject;

public class GeneratorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Generator newGenerator() throws Exception {
		Generator g = new Generator(EnumTypeGeneration.textFile);
		g.setTempPath(folder.newFolder().getPath());
		g.setFilePath(folder.getRoot().getPath());
		g.setFileName("out.txt");
		return g;
	}

	private List<String> lines() throws Exception {
		return Files.readAllLines(new File(folder.getRoot(), "out.txt").toPath());
	}

	/**
	 * In fixed width this register becomes "1Ana   01234,5004215011980S": name padded to 6, salary
	 * zero-padded to 8 with two decimals, age 042, birth ddMMyyyy, and S for true.
	 */
	static Person ana() {
		return new Person("Ana", new BigDecimal("1234.5"), 42, DateTimeUtil.getInstance().parseDate("15/01/1980"), true);
	}

	@Test
	public void fixedWidthLinesWithTrailerAndListener() throws Exception {
		Generator g = newGenerator();
		// The listener can rewrite each line before it is added; here only lines starting with "9"
		// change.
		g.addListenerBeforeAddLine(new StringListener() {
			@Override
			public void onNotify(StringObject e) {
				if (e.getValue().startsWith("9"))
					e.setValue(e.getValue().replace("SUM", "S"));
			}
		});
		g.addRegister(ana());
		// The name is cut to six characters, the null salary, age and birth become 19 blanks, and
		// false becomes N.
		g.addRegister(new Person("Joaquim Xavier", null, null, null, false));
		// The placeholder becomes 3, the file's line count including this trailer.
		g.addLine("9SUM" + GeneratorBasic.TOTAL_FILE_LINES);
		assertEquals(true, g.generate());
		assertEquals(Arrays.asList("1Ana   01234,5004215011980S", "1Joaqui           " + "        N", "9S3"), lines());
	}

	@Test
	public void delimitedLinesWithoutDecimalSeparator() throws Exception {
		Generator g = newGenerator();
		// The delimited form writes a ';' inside a value as a space, puts no leading delimiter but
		// keeps the trailing one, and still zero-pads numbers with no decimal mark (1234.5 becomes
		// 00123450).
		g.setDelimiter(";");
		g.setTrim(true);
		g.setDecimalSeparator("");
		g.setIncludeStartDelimiter(false);
		g.setMaskDate("yyyy-MM-dd");
		Person p = ana();
		p.setName("A;B");
		g.addRegister(p);
		g.generate();
		assertEquals(Arrays.asList("1;A B;00123450;042;1980-01-15;S;"), lines());
	}

	@Test
	public void tempRegistersAreCountedAndGenerated() throws Exception {
		Generator g = newGenerator();
		g.addLine("0HEADER");
		// Held registers are counted per class, and generateAllRegistersTemp returns how many it
		// wrote after the header. The trailer then counts 4 lines.
		g.addAllRegistersTemp(Arrays.asList(ana(), ana()));
		assertEquals(2, g.getTotalLinesFromRegisterTemp(Person.class));
		assertEquals(2, g.generateAllRegistersTemp(Arrays.<Class>asList(Person.class)));
		g.addLine("9" + GeneratorBasic.TOTAL_FILE_LINES);
		g.generate();
		List<String> lines = lines();
		assertEquals(4, lines.size());
		assertEquals("1Ana   01234,5004215011980S", lines.get(2));
		assertEquals("94", lines.get(3));
	}

	@Test
	public void withoutTempPathNoTempFileIsLeftInTheWorkingFolder() throws Exception {
		Generator g = new Generator(EnumTypeGeneration.textFile);
		g.setFilePath(folder.getRoot().getPath());
		g.setFileName("out.txt");
		g.addRegister(ana());
		g.generate();
		assertEquals(Arrays.asList("1Ana   01234,5004215011980S"), lines());
		// Without setTempPath, no file with the temporary extension may remain in the process
		// working directory.
		assertArrayEquals(new String[0], new File(".").list((dir, name) -> name.endsWith(GeneratorBasic.TEMP_FILE_EXT)));
	}
}
