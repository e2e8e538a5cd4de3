package com.github.ixnofen.jackson.module.interceptor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.TreeTraversingParser;

import java.io.IOException;

/**
 * Wraps a delegate {@link StdDeserializer} and applies {@link JsonInterceptor}s to JsonNodes before deserialization.
 */
class JsonInterceptingDeserializer<T> extends StdDeserializer<T> implements ResolvableDeserializer {

    // delegate that handles actual deserialization after interceptors are applied
    private final StdDeserializer<T> delegate;
    private final JsonInterceptor[] interceptors;

    /**
     * Each interceptor class needs an accessible no-arg constructor; any failure is rethrown
     * unchecked and names the class.
     */
    JsonInterceptingDeserializer(StdDeserializer<T> delegate, Class<? extends JsonInterceptor>... interceptors) {
        super(delegate.getValueType());

        this.delegate = delegate;
        this.interceptors = new JsonInterceptor[interceptors.length];

        // instantiate interceptors
        for (int i = 0; i < interceptors.length; i++) {
            try {
                this.interceptors[i] = interceptors[i].newInstance();
            } catch (Exception e) {
                throw new RuntimeException("unable to create instance of interceptor '" + interceptors[i].getName() + "'", e);
            }
        }

    }

    /**
     * Forwarded so that a resolvable delegate gets the same resolution step as this wrapper.
     */
    @Override
    public void resolve(DeserializationContext deserializationContext) throws JsonMappingException {

        // pass through to our delegate if it's resolvable
        if (this.delegate instanceof ResolvableDeserializer) {
            ((ResolvableDeserializer)this.delegate).resolve(deserializationContext);
        }

    }

    @Override
    public T deserialize(JsonParser parser, DeserializationContext context) throws IOException {

        // parse into JsonNode tree
        JsonNode node = parser.readValueAsTree();

        // run through interceptors
        for (JsonInterceptor interceptor: this.interceptors) {
            // Interceptors run in array order, each receiving the previous one's result, so
            // reordering changes the output.
            node = interceptor.intercept(node, context.getNodeFactory());
        }

        // recreate parser for potentially updated node
        parser = new TreeTraversingParser(node, parser.getCodec());
        // A new tree parser starts before the first token, and the delegate expects the current
        // token to be already set.
        parser.nextToken();

        // forward deserialization to our delegate
        return delegate.deserialize(parser, context);

    }

}
