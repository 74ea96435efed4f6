/*
 * A model carrying only the id, server_response and errors inherited from BaseModel.
 */
package com.zalrofen.models

class OrderAdjustment : BaseModel()
