/*
 * HttpSendData builds a form POST carrying the user id and the XML from toXml, and sends it
 * synchronously through the shared OkHttp client. It returns the status code, or 0 when building
 * the XML or the call fails. toXml writes each LatLagDO as a Location element with its fields in a
 * fixed order through add, which turns a null field into an empty element.
 */
package com.galdarix.hmisempower.winit;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.Utils;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends recorded locations to the web service as one XML document and returns the HTTP status
 * (200, or 409 when the service already holds them, means accepted). It blocks, so it runs off the
 * main thread. The hmis.server system property, when set, moves the request to that server.
 */
public class BuildXMLRequest {

    private static final String URL = "https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartInsertEmpLocationXML";

    public int HttpSendData(ArrayList<LatLagDO> arrlistpost, Context context) {
        try {
            HttpUrl.Builder url = HttpUrl.parse(URL).newBuilder();
            // Only the scheme, host and port are taken from the property, while the path and
            // method name stay the same. A value that HttpUrl cannot parse gives null and is
            // ignored.
            HttpUrl server = System.getProperty("hmis.server") == null ? null : HttpUrl.parse(System.getProperty("hmis.server"));
            if (server != null) {
                url.scheme(server.scheme()).host(server.host()).port(server.port());
            }
            Request request = new Request.Builder().url(url.build())
                    .post(new FormBody.Builder()
                            .add("UserId", UserPref.getUserPref().getUserId())
                            .add("xmlData", toXml(arrlistpost))
                            .build())
                    .build();
            // try-with-resources closes the response so its connection is released. Only the
            // status code is used and the body is never read.
            try (Response response = Utils.getOkHttpClient().newCall(request).execute()) {
                return response.code();
            }
        } catch (IOException e) {
            Log.e("BuildXMLRequest", "HttpSendData: " + e);
            return 0;
        }
    }

    /** &lt;Locations&gt; with one &lt;Location&gt; a row, an element a field. */
    static String toXml(ArrayList<LatLagDO> list) throws IOException {
        XmlSerializer xml = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xml.setOutput(writer);
        // The true argument writes standalone as yes in the XML declaration.
        xml.startDocument("UTF-8", true);
        xml.startTag(null, "Locations");
        for (LatLagDO l : list) {
            xml.startTag(null, "Location");
            add(xml, "UID", l.UID);
            add(xml, "RouteCode", l.RouteCode);
            add(xml, "UserCode", l.UserCode);
            add(xml, "Latitude", l.Latitude);
            add(xml, "Longitude", l.Longitude);
            add(xml, "CurrentTime", l.CurrentTime);
            add(xml, "Attribute1", l.Attribute1);
            add(xml, "Attribute2", l.Attribute2);
            add(xml, "Attribute3", l.Attribute3);
            add(xml, "Attribute4", l.Attribute4);
            add(xml, "Attribute5", l.Attribute5);
            add(xml, "Status", l.Status);
            add(xml, "Distance", l.Distance);
            add(xml, "Reason", l.Reason);
            xml.endTag(null, "Location");
        }
        xml.endTag(null, "Locations");
        xml.endDocument();
        return writer.toString();
    }

    private static void add(XmlSerializer xml, String name, Object value) throws IOException {
        // text escapes markup characters such as less-than and ampersand, so field values cannot
        // break the document. Example: a null Reason becomes an empty Reason element.
        xml.startTag(null, name).text(value == null ? "" : String.valueOf(value)).endTag(null, name);
    }
}
