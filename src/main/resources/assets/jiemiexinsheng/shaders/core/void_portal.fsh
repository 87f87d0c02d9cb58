#version 150

uniform vec4 ColorModulator;
uniform float GameTime;
uniform float PortalAlpha;

in vec4 vertexColor;
in vec2 texCoord0;

out vec4 fragColor;

void main() {
    // uv runs -1..1 with the hole at the centre.
    float r = length(texCoord0);
    if (r > 1.0) discard;
    float swirl = 0.5 + 0.5 * sin(6.0 * atan(texCoord0.y, texCoord0.x) + 12.0 * r - 2.0 * GameTime);
    float ring = smoothstep(0.3, 0.6, r) * (1.0 - smoothstep(0.6, 1.0, r));
    vec3 col = vec3(0.45, 0.2, 0.9) * ring * (0.6 + 0.4 * swirl);
    float a = max(1.0 - smoothstep(0.3, 0.5, r), ring);
    fragColor = vec4(col, a * PortalAlpha) * vertexColor * ColorModulator;
}
