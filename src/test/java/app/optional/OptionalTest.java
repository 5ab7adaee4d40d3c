/*
 * Checks that Present hands back the very reference it was given, reports presence even for null,
 * and has the value's text as its toString, null for null; and that Defaults.createDefault builds
 * a Version 2.0.21.
 */
package app.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptionalTest {
  @Test
  public void presentHoldsItsReference() {
    Object value = new StringBuilder("kept");
    ValueHolder holder = new Present(value);
    assertTrue(holder.isPresent());
    assertSame(value, holder.getValue());
    assertEquals("kept", holder.toString());

    Present empty = new Present(null);
    assertTrue(empty.isPresent());
    assertNull(empty.getValue());
    assertEquals("null", empty.toString());
  }

  @Test
  public void defaultIsANewVersion2_0_21() {
    Version version = Defaults.createDefault();
    assertEquals(2, version.major);
    assertEquals(0, version.minor);
    assertEquals(21, version.patch);
    // assertNotSame shows that each call returns a new object rather than a shared one.
    assertNotSame(version, Defaults.createDefault());
  }
}
