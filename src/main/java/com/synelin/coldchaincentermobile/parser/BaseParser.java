/*
 * Parses the server's JSON envelope into JsonForResult and throws a RuntimeException carrying its
 * message when success is false. On success it maps the data into mappingClazz: a JSON object
 * gives one instance and a JSON array gives a list.
 */
package com.synelin.coldchaincentermobile.parser;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synelin.coldchaincentermobile.vo.JsonForResult;

public class BaseParser {

    public Object parserJson(String json, Class<?> mappingClazz){

        Object result = null;

        Log.d(getClass().getName(),json);

        // Null input, missing data, or data that is neither an object nor an array all yield null.
        if(json!= null){

            JsonForResult jsonForResult = JSON.parseObject(json,JsonForResult.class);

            if(! jsonForResult.isSuccess()){
                throw new RuntimeException(jsonForResult.getMessage());
            }else{
                if( jsonForResult.getData() !=null ){
                    if( jsonForResult.getData() instanceof JSONObject){
                        result = JSON.parseObject(jsonForResult.getData().toString(), mappingClazz);
                    } else if(jsonForResult.getData() instanceof JSONArray){
                        result = JSON.parseArray(jsonForResult.getData().toString(), mappingClazz);
                    }
                }
            }
        }

        return result;
    }
}
