package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

public class IntegralRuleResponse extends CommonResponse {
}
