#version 150

in vec3 Position;
in vec4 Color;
in vec3 Normal;

uniform mat4 ModelViewMat;
uniform mat4 ProjMat;
uniform vec3 DomainCenter;
uniform float DomainRadius;

out vec4 vertexColor;
out vec3 worldPos;
out vec3 normal;

void main() {
    worldPos = DomainCenter + Position * DomainRadius;
    gl_Position = ProjMat * ModelViewMat * vec4(worldPos, 1.0);
    vertexColor = Color;
    normal = Normal;
}
