/*
 * Parses the API XML resource in one pass into three collections: service variables as
 * VariableDefinition objects named "service.var", method names as "service.method", and the names
 * of services flagged internal. load is the only way to build an instance. The getters then hand
 * out those collections themselves, and isInternal answers by a name lookup.
 */
package com.jalrenix.app.skills.api;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableType;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the API description (res/xml/api): what skills may use of the services.
 * <api><service name internal><variable name type dialog/><method name/></service></api>;
 * internal services are closed to downloaded skills.
 */
public class ApiLoader {
    /**
     * Filled only by load, in document order; a repeated variable element adds a second
     * definition.
     */
    private final List<VariableDefinition> apis = new ArrayList<>();
    private final Set<String> methods = new HashSet<>();
    private final Set<String> internalServices = new HashSet<>();

    private ApiLoader() {
    }

    public static ApiLoader load(Context context, int xmlRes) {
        ApiLoader loader = new ApiLoader();
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            String service = null;
            // Only start tags are handled, so an end tag never clears service. Each variable or
            // method takes the name of the last service opened before it.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getAttributeValue(null, "name");
                if ("service".equals(parser.getName())) {
                    service = name;
                    // parseBoolean treats a missing attribute, or any text other than "true"
                    // (ignoring case), as false.
                    if (Boolean.parseBoolean(parser.getAttributeValue(null, "internal"))) {
                        loader.internalServices.add(service);
                    }
                } else if ("variable".equals(parser.getName())) {
                    VariableDefinition v = new VariableDefinition();
                    v.setName(service + "." + name);
                    String type = parser.getAttributeValue(null, "type");
                    // Without a type attribute the definition keeps its STRING default. An unknown
                    // type name throws from valueOf, and the catch below handles it.
                    if (type != null) {
                        v.setType(VariableType.valueOf(type));
                    }
                    v.setDefiningDialog(parser.getAttributeValue(null, "dialog"));
                    loader.apis.add(v);
                } else if ("method".equals(parser.getName())) {
                    loader.methods.add(service + "." + name);
                }
            }
        } catch (Exception e) {
            // Any parse or type failure is rethrown unchecked, so the caller gets an exception and
            // no loader at all.
            throw new IllegalStateException("Cannot read the API description", e);
        } finally {
            parser.close();
        }
        return loader;
    }

    /** The service variables ("service.var"). */
    public List<VariableDefinition> getApis() {
        return apis;
    }

    /** The service methods ("service.method"). */
    public Set<String> getMethods() {
        return methods;
    }

    public boolean isInternal(String service) {
        return internalServices.contains(service);
    }
}
