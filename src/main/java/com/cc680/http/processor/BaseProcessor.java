package com.cc680.http.processor;

/**
 * Turns the parsed response (ResponseT, read by JsonDataCallWrapper from this interface's first
 * type argument) into the model handed to the callback.
 */
public interface BaseProcessor<ResponseT, ModelT> {
    ModelT onProcessor(ResponseT data);
}
