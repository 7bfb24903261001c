/*
 * Tests two file readers and an emulator check that work on plain paths, so temporary files stand
 * in for the system files. readMatchingLines returns a map from each asked key to its value. A
 * file that cannot be read gives an empty map instead of an error.
 */
package cn.lorreren.android.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeviceDetectorTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void readMatchingLinesKeepsTheAskedKeysOfAFile() throws IOException {
		// The file mixes lines with and without a separator, a line with an empty key, and a key
		// that appears only inside a value.
		File cpu = dir.newFile("cpuinfo");
		Files.writeString(cpu.toPath(), "processor\t: 0\nBogoMIPS\t: 38.40\nHardware\nSerial\t\t: 00c0ffee\n: 7\nFeatures\t: fp asimd\n");

		// Only lines whose part before ":" names an asked key are kept, with the value trimmed.
		// "Hardware" has no separator and "fp" is only in a value, so neither is kept. The ": 7"
		// line has an empty key and adds nothing.
		assertEquals(Map.of("BogoMIPS", "38.40", "Serial", "00c0ffee"),
				DeviceDetector.readMatchingLines(cpu.getPath(), Arrays.asList("BogoMIPS", "Hardware", "Serial", "fp"), ":"));
		// without a separator, each line that holds a key is kept whole
		assertEquals(Map.of("Hardware", "Hardware", "fp", "Features\t: fp asimd"),
				DeviceDetector.readMatchingLines(cpu.getPath(), Arrays.asList("Hardware", "fp"), ""));
		// A path that does not exist gives an empty map, not an exception.
		assertEquals(Collections.emptyMap(),
				DeviceDetector.readMatchingLines(cpu.getPath() + ".gone", Arrays.asList("Serial"), ":"));
	}

	@Test
	public void buildPropsAndEmulatorFilesAreReadFromTheFileSystem() throws IOException {
		File props = dir.newFile("build.prop");
		// The lines cover a comment, an upper-case key with spaces around "=", a key with no "=",
		// and a key outside ro.product.
		Files.writeString(props.toPath(), "# build\nro.product.model=Pixel 9\nRO.PRODUCT.DEVICE = tokay\nro.product.name\nro.build.id=AP4A\n");

		// The expected map keeps only the ro.product keys. The key is lower-cased and both sides
		// are trimmed, a key without "=" maps to "", and ro.build.id and the comment line are
		// dropped.
		assertEquals(Map.of("ro.product.model", "Pixel 9", "ro.product.device", "tokay", "ro.product.name", ""),
				DeviceDetector.getBuildProps(props.getPath()));
		assertEquals(Collections.emptyMap(), DeviceDetector.getBuildProps(props.getPath() + ".gone"));
		// no emulator file exists on the build machine
		assertEquals("null", DeviceDetector.checkEmulatorFiles());
	}
}
