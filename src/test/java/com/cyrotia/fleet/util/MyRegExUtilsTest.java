package com.cyrotia.fleet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRegExUtilsTest {

    @Test
    public void passwordIsSentAsLowerHexSha256OfUtf8() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", MyRegExUtils.shaEncrypt("abc"));
        assertEquals("a621ab606db2a11f63edc576a729843b8269250dc324206871d90635ac5e531c", MyRegExUtils.shaEncrypt("密码"));
    }

    @Test
    public void newPasswordMustBe6To16LettersOrDigits() {
        assertTrue(MyRegExUtils.checkPsw("abc123"));
        assertTrue(MyRegExUtils.checkPsw("Abcdef1234567890"));
        assertFalse(MyRegExUtils.checkPsw("abc12"));
        assertFalse(MyRegExUtils.checkPsw("Abcdef12345678901"));
        assertFalse(MyRegExUtils.checkPsw("abc 123"));
        assertFalse(MyRegExUtils.checkPsw("abc_123"));
    }
}
