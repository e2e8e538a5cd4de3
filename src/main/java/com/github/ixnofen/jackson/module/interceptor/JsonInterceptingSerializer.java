package com.github.ixnofen.jackson.module.interceptor;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.ser.ResolvableSerializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Wraps a delegate {@link StdSerializer} and applies {@link JsonInterceptor}s to JsonNodes after the delegate has serialized.
 */
class JsonInterceptingSerializer<T> extends StdSerializer<T> implements ResolvableSerializer {
    
    // node factory handed to the interceptors
    // shouldn't need a new one for each serialization
    private static final JsonNodeFactory jsonNodeFactory = new JsonNodeFactory(false);

    // delegate that handles actual serialization before interceptors are applied
    private final StdSerializer<T> delegate;
    private final JsonInterceptor[] interceptors;

    /**
     * Each interceptor class needs an accessible no-arg constructor; any failure is rethrown
     * unchecked and names the class.
     */
    JsonInterceptingSerializer(StdSerializer<T> delegate, Class<? extends JsonInterceptor>... interceptors) {
        super(delegate.handledType());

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

    @Override
    public void resolve(SerializerProvider serializerProvider) throws JsonMappingException {

        // pass through to our delegate if it's resolvable
        if (this.delegate instanceof ResolvableSerializer) {
            ((ResolvableSerializer)this.delegate).resolve(serializerProvider);
        }

    }

    @Override
    public void serialize(T t, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {

        // Reuses the codec's factory so the buffer is written and reread with the same settings;
        // the generator must have a codec.
        JsonFactory jsonFactory = jsonGenerator.getCodec().getFactory();

        // forward to delegate serializer using new generator backed by byte buffer
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(4096);
        // The delegate writes into a buffer so its whole output can be reread as a tree; 4096 is
        // only the starting capacity.
        JsonGenerator bufferedGenerator = jsonFactory.createGenerator(outStream);

        try {
            delegate.serialize(t, bufferedGenerator, serializerProvider);
        } finally {
            // Closing flushes pending output into the stream before toByteArray reads it, and it
            // runs even if the delegate throws.
            bufferedGenerator.close();
        }

        // read produced json into node tree
        JsonNode node = jsonFactory.createParser(outStream.toByteArray()).readValueAsTree();

        // run through interceptors
        for (JsonInterceptor interceptor: this.interceptors) {
            // Interceptors run in array order, each receiving the previous result; the one static
            // factory is shared across all calls.
            node = interceptor.intercept(node, jsonNodeFactory);
        }

        // write tree to original generator
        jsonGenerator.writeTree(node);

    }

}
