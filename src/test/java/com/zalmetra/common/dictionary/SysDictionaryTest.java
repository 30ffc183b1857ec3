/*
 * Checks SysDictionary.getMessage against its loader's data. A full key gives its text, a key
 * prefix gives the list of codes, and an unknown code gives back the key itself.
 */
package com.zalmetra.common.dictionary;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class SysDictionaryTest {

    @Test
    public void messagesComeFromTheConfiguredLoader() {
        assertEquals("未发布", SysDictionary.getMessage("affiche.afficheState.0"));
        assertEquals(Arrays.asList("0"), SysDictionary.getMessage("affiche.afficheState"));
        assertEquals("affiche.afficheState.5", SysDictionary.getMessage("affiche.afficheState.5"));
    }
}
