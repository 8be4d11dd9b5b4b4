/*
 * Feeds ResponseParser literal JSON replies as UTF-8 bytes and checks the parsed refill cards and
 * payment history field by field. The first card carries every provider block. The second carries
 * none, showing that absent blocks give null info and no flags.
 */
package com.jalrenix.app.account.billing.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The billing replies: every provider's part of a card, the id it is registered under, and the history. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
  @Test
  public void cardsAndHistoryReadEveryProvidersFormat() throws Exception {
    // parseRefillCards is an instance method; the cards sit under the data array.
    RefillCard[] cards = new ResponseParser().parseRefillCards(("{\"data\":[{\"id\":5,\"description\":\"All\",\"price\":99,"
        + "\"google\":{\"productId\":\"g\"},\"paypal\":{\"id\":50,\"productId\":\"p\",\"quantity\":2},"
        + "\"amazon\":{\"productId\":\"a\"},\"samsung\":{\"productId\":\"s\",\"groupId\":\"grp\"},"
        + "\"sms\":{\"currency\":\"RUB\",\"price\":3000,\"lowerRange\":1,\"upperRange\":9}},"
        + "{\"id\":6,\"description\":\"None\",\"price\":1}]}").getBytes("UTF-8"));
    RefillCard all = cards[0];
    assertEquals("All 99", all.getDescription() + " " + all.getPrice());
    // The google block has no id of its own, yet its id reads 5, the card's id, while the paypal
    // block keeps its own 50.
    assertEquals("5 g", all.getGoogleInfo().getId() + " " + all.getGoogleInfo().getProductId());
    assertEquals("50 p 2", all.getPaypalInfo().getId() + " " + all.getPaypalInfo().getProductId() + " " + all.getPaypalInfo().getQuantity());
    assertEquals("a", all.getAmazonInfo().getProductId());
    assertEquals("s grp", all.getSamsungInfo().getProductId() + " " + all.getSamsungInfo().getGroupId());
    SmsTariff sms = all.getSmsInfo();
    assertEquals("RUB 3000 1 9", sms.getCurrency() + " " + sms.getPrice() + " " + sms.getLowerRange() + " " + sms.getUpperRange());
    // Card 6 has only id, description and price, so its provider info is null.
    assertNull(cards[1].getGoogleInfo());
    assertFalse(cards[1].hasFlags());

    // parsePaymentHistory is static, unlike the card parser.
    PaymentHistoryItem[] history = ResponseParser.parsePaymentHistory(("{\"data\":[{\"incoming\":false,\"amount\":50,"
        + "\"date\":\"2020-01-02 13:04:05\",\"title\":\"Evening dress\"}]}").getBytes("UTF-8"));
    assertFalse(history[0].isIncoming());
    assertEquals("50 Evening dress", history[0].getAmount() + " " + history[0].getTitle());
    // The expected millis come from the same pattern in the default time zone, so the check holds
    // whatever zone the test runs in.
    assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2020-01-02 13:04:05").getTime(), history[0].getTime());
  }
}
