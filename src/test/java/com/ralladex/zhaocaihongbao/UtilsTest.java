/*
 * Pins CommonUtils.md5 of a two-character Chinese string to one fixed 32-digit lowercase hex
 * digest.
 */
package com.ralladex.zhaocaihongbao;

import static org.junit.Assert.assertEquals;

import com.ralladex.zhaocaihongbao.util.CommonUtils;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void md5HashesEveryByteOfChineseText() {
        assertEquals("4dfa3b47e701c7581cb8dda9c8eadb6f", CommonUtils.md5("红包"));
    }
}
