/*
 * Checks the HTTP layer without a network. The encrypted Gson converters must turn a list of rule
 * versions into a body that hides its text, turn that body back into the same list, and fail on a
 * body they cannot decrypt. The parser registry must pick a link parser by package name, or none
 * for an unknown package.
 */
package com.brarofen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brarofen.notification.http.converter.EncryptedGsonConverterFactory;
import com.brarofen.notification.http.resolver.NotificationParser;
import com.brarofen.notification.http.resolver.ParserRegistry;
import com.brarofen.notification.http.resolver.ToutiaoUrlResolver;
import com.brarofen.notification.http.resolver.ZhihuDailyParser;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.model.RuleVersion;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

  @Test
  @SuppressWarnings("unchecked")
  public void encryptedConvertersRoundTripABody() throws IOException {
    // Both converters are asked for the same list type so one can read what the other writes.
    // Annotation arrays are empty and no Retrofit instance is passed.
    EncryptedGsonConverterFactory factory = EncryptedGsonConverterFactory.create();
    Type type = new TypeToken<List<RuleVersion>>() {}.getType();
    Annotation[] none = new Annotation[0];
    Converter<List<RuleVersion>, RequestBody> request =
        (Converter<List<RuleVersion>, RequestBody>) factory.requestBodyConverter(type, none, none, null);
    Converter<ResponseBody, List<RuleVersion>> response =
        (Converter<ResponseBody, List<RuleVersion>>) factory.responseBodyConverter(type, none, null);

    // The request body is written into an okio Buffer and read as UTF-8. The package name must not
    // appear in that text, so the body is not plain JSON.
    Buffer sent = new Buffer();
    request.convert(Collections.singletonList(new RuleVersion("com.a", 12L))).writeTo(sent);
    String body = sent.readUtf8();
    assertFalse(body, body.contains("com.a"));
    // The same text, fed back as a response body, must give the single entry with package com.a
    // and version 12 unchanged.
    List<RuleVersion> back =
        response.convert(ResponseBody.create(MediaType.parse("text/plain"), body));
    assertEquals("com.a", back.get(0).packageName);
    assertEquals(12L, back.get(0).ruleVersion);

    // A short body that does not decrypt must surface as an IOException from convert. Any other
    // outcome fails the test.
    try {
      response.convert(ResponseBody.create(MediaType.parse("text/plain"), "aGVsbG8"));
      fail("a body that can't be decrypted fails the call");
    } catch (IOException expected) {
    }
  }

  @Test
  public void parserRegistryResolvesLinksByPackage() {
    // The deep link carries groupid=66, and the resolver for this package turns it into the
    // article URL ending in a66.
    NINotification toutiao = ModelTest.notification("com.ss.android.article.news",
        "snssdk143://detail?groupid=66", 0, NotificationPriority.NORMAL);
    NotificationParser parser = ParserRegistry.getParser(toutiao);
    assertTrue(parser instanceof ToutiaoUrlResolver);
    assertEquals("http://toutiao.com/a66", parser.getUrl(toutiao));

    // A notification with no link data still gets its package's parser, and that parser then gives
    // a null URL.
    NINotification daily = ModelTest.notification("com.zhihu.daily.android", null, 0,
        NotificationPriority.NORMAL);
    parser = ParserRegistry.getParser(daily);
    assertTrue(parser instanceof ZhihuDailyParser);
    assertNull(parser.getUrl(daily));

    // A package with no registered parser yields null rather than a default parser.
    daily.packageName = "com.unknown";
    assertNull(ParserRegistry.getParser(daily));
  }
}
