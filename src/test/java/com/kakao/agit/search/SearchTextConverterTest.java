package com.kakao.agit.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SearchTextConverterTest {

    /** The member suggestions match a query typed as initial consonants against the converted name. */
    @Test
    public void turnsHangulSyllablesIntoTheirInitialConsonantsAndKeepsTheRest() {
        assertEquals("ㅎㄱㄷ", SearchTextConverter.convert("홍길동"));
        assertEquals("ㄲㅉ Kim 7", SearchTextConverter.convert("까짜 Kim 7"));
        assertTrue(SearchTextConverter.convert("김철수".toUpperCase()).contains("ㅊㅅ"));
    }
}
