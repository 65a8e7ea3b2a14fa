/*
 * Writes the given lines to in.txt and configures Reverse with ddMMyyyy dates and a listener, then
 * checks the Person registers returned and the error list. The listener gives each line a control
 * register and attaches a Person only to lines starting with "1". Header and trailer lines
 * therefore yield no register.
 */
package novelty.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import novelty.function.DateTimeUtil;
import novelty.text.event.TextListener;
import novelty.text.event.TextObject;
import novelty.text.pojo.BasicControlRegister;
import novelty.text.pojo.BasicRegister;

public class ReverseTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Reverse reverse(String... lines) throws Exception {
		File file = folder.newFile("in.txt");
		Files.write(file.toPath(), Arrays.asList(lines));
		Reverse r = new Reverse();
		r.setFilePath(folder.getRoot().getPath() + File.separator);
		r.setFileName("in.txt");
		r.setMaskDate("ddMMyyyy");
		r.setTextListener(new TextListener() {
			@Override
			public BasicControlRegister onReadRegister(TextObject e) {
				BasicControlRegister c = new BasicControlRegister();
				if (e.getStr().startsWith("1"))
					c.setBasicRegister(new Person());
				return c;
			}
		});
		return r;
	}

	@Test
	public void readsTheRegistersThatTheListenerChooses() throws Exception {
		// With no decimal mark in the salary slot, the last two digits are decimals, so 23456789
		// reads as 234567.89. Bia's age slot " 42" has a leading space.
		Reverse r = reverse("0HEADER", "1Ana   2345678904215011980S", "1Bia   00000100 4215011980N", "9TRAILER");
		List<BasicRegister> registers = r.reverse();
		assertEquals(0, r.getErros().size());
		assertEquals(2, registers.size());
		assertEquals(Integer.valueOf(42), ((Person) registers.get(1)).getAge());
		Person p = (Person) registers.get(0);
		assertEquals("Ana", p.getName());
		assertEquals(new BigDecimal("234567.89"), p.getSalary());
		assertEquals(Integer.valueOf(42), p.getAge());
		// parseDate given a Date formats it back as dd/MM/yyyy.
		assertEquals("15/01/1980", DateTimeUtil.getInstance().parseDate(p.getBirth()));
		assertTrue(p.isActive());
	}

	@Test
	public void aFieldThatCannotBeParsedEndsInErros() throws Exception {
		// The first line has "X42" in the age slot and is dropped with an error. The second line
		// has "0" in the bool slot and is still read.
		Reverse r = reverse("1Ana   00123450X4215011980S", "1Bia   00123450042150119800");
		r.setDeleteFile(true);
		List<BasicRegister> registers = r.reverse();
		// The input file is kept after a run that recorded an error, even with
		// setDeleteFile(true).
		assertTrue(new File(folder.getRoot(), "in.txt").exists());
		assertEquals(1, registers.size());
		assertEquals(1, r.getErros().size());
		assertTrue(r.getErros().get(0), r.getErros().get(0).startsWith("The field 'age'"));
	}
}
