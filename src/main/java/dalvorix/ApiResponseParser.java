/*
 * Turns an HTTP response into a typed result, with kind choosing the format. For kind 0, status
 * 200 parses a success body and any other status raises an OAuth error built from the body. For
 * any other kind, status 200 parses a response model and any other status throws the exception
 * that ResponseUtils.errorFor builds.
 */
package dalvorix;

public final class ApiResponseParser extends ResponseParserBase {

    public ApiResponseParser(int kind) {
        super();
        this.kind = kind;
    }

    public final int kind;

    @Override
    public final Object parseResponse(ConfigFlag response) throws InvalidRequestException, RequestException, OAuthErrorException {
        switch (kind) {
            case 0:
                Object responseParser;
                if (response.statusCode != 200) {
                    // The request-id header is checked before the error body is parsed into the
                    // exception that is thrown.
                    ResponseUtils.requireHeader(response, "X-Dropbox-Request-Id");
                    throw new OAuthErrorException((OAuthError) ResponseUtils.parse(OAuthError.EMPTY_RESPONSE, response));
                } else {
                    responseParser = (SuccessResult) ResponseUtils.parse(SuccessResult.PARSER, response);
                }
                return responseParser;
            default:
                if (response.statusCode == 200) {
                    return (ResponseModel) ResponseUtils.parse(ResponseModel.PARSER, response);
                }
                throw ResponseUtils.errorFor(response);
        }
    }
}
